package com.st.stellar.image.renderer.imagecontrol;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import javax.inject.Inject;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.core.swt.renderer.TextControlSWTRenderer;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabindingImpl;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** Does EMF Forms' part for the plug-in: binds its service, asks it for each attribute, renders what it claims. */
public class ImageControlExample {
	static final EMFFormsDatabinding DATABINDING = new EMFFormsDatabindingImpl();
	static final ReportService REPORTS = report -> System.err.println(report.getMessage());

	/**
	 * Asks the service whether it renders the attribute of the domain model, prints the answer, and
	 * renders a claimed one into the parent. Null for a declined one.
	 */
	static Control render(EAttribute attribute, EObject domainModel, Composite parent) throws Exception {
		final ImageControlSWTRendererService service = new ImageControlSWTRendererService();
		service.setEMFFormsDatabinding(DATABINDING);
		service.setReportService(REPORTS);
		final VControl control = new VControl();
		control.setDomainModelReference(new VDomainModelReference(attribute));
		final ViewModelContext context = () -> domainModel;
		final boolean claimed = !Double.isNaN(service.isApplicable(control, context));
		System.out.println(attribute.getName() + (claimed ? " claimed" : " declined"));
		if (!claimed) {
			return null;
		}
		// Built through its @Inject constructor, each parameter given the service of its type.
		final Object[] services = { control, context, REPORTS, DATABINDING };
		for (final Constructor<?> constructor : service.getRendererClass().getConstructors()) {
			if (constructor.isAnnotationPresent(Inject.class)) {
				final Object[] arguments = Arrays.stream(constructor.getParameterTypes())
					.map(type -> Arrays.stream(services).filter(type::isInstance).findFirst().orElse(null)).toArray();
				return ((TextControlSWTRenderer) constructor.newInstance(arguments)).render(parent);
			}
		}
		throw new NoSuchMethodException("No @Inject constructor in " + service.getRendererClass());
	}
}
