/*
 * Plays the EMF Forms host's part outside Eclipse: it wires a databinding and a report service
 * into one shared ImageControlSWTRendererService, loads an Ecore package, and asks the service
 * about each own attribute of every concrete class in it. Each attribute it claims gets a renderer
 * built by reflection through its @Inject constructor and drawn into one vertical Shell, which
 * then runs the SWT event loop until it is closed. The tests call load and renderer directly, so
 * the static wiring is shared by every caller in the JVM.
 */
package com.st.stellar.image.renderer.imagecontrol;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import javax.inject.Inject;

import org.apache.log4j.BasicConfigurator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.core.swt.renderer.TextControlSWTRenderer;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabindingImpl;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;

/** Does EMF Forms' part: renders the attributes of an .ecore file (or the demo model) that the service claims. */
public class ImageControlExample {
	static final EMFFormsDatabinding DATABINDING = new EMFFormsDatabindingImpl();
	/**
	 * Each report goes to standard error as its message alone.
	 */
	static final ReportService REPORTS = report -> System.err.println(report.getMessage());
	static final ImageControlSWTRendererService SERVICE = new ImageControlSWTRendererService();
	static {
		// The service is wired once, on class load, before main or any test can call renderer.
		SERVICE.setEMFFormsDatabinding(DATABINDING);
		SERVICE.setReportService(REPORTS);
	}

	public static void main(String[] args) throws Exception {
		BasicConfigurator.configure();
		final Shell shell = new Shell();
		shell.setLayout(new FillLayout(SWT.VERTICAL));
		// With no argument the packaged demo.ecore is read; only the classifiers of the root
		// package are visited, not those of its subpackages.
		for (final EClassifier classifier : load(args.length > 0 ? args[0] : null).getEClassifiers()) {
			// Abstract classes are skipped because EcoreUtil.create would throw for them; one
			// instance per class is the domain model of all its attributes.
			if (classifier instanceof EClass && !((EClass) classifier).isAbstract()) {
				final EObject domainModel = EcoreUtil.create((EClass) classifier);
				for (final EAttribute attribute : ((EClass) classifier).getEAttributes()) {
					final TextControlSWTRenderer renderer = renderer(attribute, domainModel);
					// Null means the service declined, so the attribute is only printed, not
					// drawn.
					if (renderer != null) {
						renderer.render(shell);
					}
				}
			}
		}
		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch()) {
				shell.getDisplay().sleep();
			}
		}
	}

	/** The package in the .ecore file, or in the demo model for null. */
	static EPackage load(String file) {
		final ResourceSet resourceSet = new ResourceSetImpl();
		// Registers the Ecore parser for the .ecore extension on this resource set only, so
		// loading works without any plug-in registry.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
		// A path becomes a file URI; otherwise the demo is found at the classpath root, and
		// getResource returns null there if demo.ecore is absent, which fails on toString.
		final URI uri = file != null ? URI.createFileURI(file)
			: URI.createURI(ImageControlExample.class.getResource("/demo.ecore").toString());
		// Loading with true throws when the file cannot be read; the first root object must be the
		// package, or the cast fails.
		return (EPackage) resourceSet.getResource(uri, true).getContents().get(0);
	}

	/** Asks the service for the attribute and prints the answer: the renderer if claimed, else null. */
	static TextControlSWTRenderer renderer(EAttribute attribute, EObject domainModel) throws Exception {
		// Each call builds a new control that refers straight to the attribute.
		final VControl control = new VControl();
		control.setDomainModelReference(new VDomainModelReference(attribute));
		final ViewModelContext context = () -> domainModel;
		// NaN is how the service declines; any other number, such as the 10 the service test
		// expects, counts as a claim.
		final boolean claimed = !Double.isNaN(SERVICE.isApplicable(control, context));
		System.out.println(attribute.getName() + (claimed ? " claimed" : " declined"));
		if (!claimed) {
			return null;
		}
		// Built through its @Inject constructor, as the host's injection does.
		final Object[] services = { control, context, REPORTS, DATABINDING };
		// Takes the first public constructor marked @Inject; get throws NoSuchElementException if
		// there is none.
		final Constructor<?> constructor = Arrays.stream(SERVICE.getRendererClass().getConstructors())
			.filter(c -> c.isAnnotationPresent(Inject.class)).findFirst().get();
		// Each parameter receives the first service that is an instance of its type, tried in the
		// order control, context, reports, databinding; for example a ReportService parameter gets
		// REPORTS, and a type none of them fits, such as a label provider, gets null.
		return (TextControlSWTRenderer) constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
			.map(type -> Arrays.stream(services).filter(type::isInstance).findFirst().orElse(null)).toArray());
	}
}
