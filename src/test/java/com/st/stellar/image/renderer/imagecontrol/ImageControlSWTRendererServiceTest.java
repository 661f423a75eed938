/*
 * Checks when ImageControlSWTRendererService claims an attribute, asking a fresh service each time
 * whose reports go into a list. A nonempty Image annotation gives priority 10; no annotation or an
 * empty Image gives NaN and no report. An attribute of a class other than the context's fails the
 * databinding, which must give NaN and exactly one DatabindingFailedReport. eClass and attribute
 * are also used by the image test to build its annotated models.
 */
package com.st.stellar.image.renderer.imagecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emfforms.spi.common.report.AbstractReport;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedReport;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabindingImpl;
import org.junit.Test;

public class ImageControlSWTRendererServiceTest {
	private final List<AbstractReport> reports = new ArrayList<>();
	private final EClass eClass = eClass();

	/** A class in a package of its own. */
	static EClass eClass() {
		final EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		// The class gets a package, so getEContainingClass().getEPackage(), the path
		// StellarHelper.getBundle takes from a feature, reaches one.
		EcoreFactory.eINSTANCE.createEPackage().getEClassifiers().add(eClass);
		return eClass;
	}

	/** An attribute of the class, with the annotation's details as key and value pairs. */
	static EAttribute attribute(EClass eClass, String name, String... details) {
		final EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		// Details come in key and value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// on the last key, while ("Image", "a.png", "Align", "left") sets two entries.
		for (int i = 0; i < details.length; i += 2) {
			// All details go into one annotation with the source com.st.stellar.annotation, which
			// the first call creates.
			EcoreUtil.setAnnotation(attribute, "com.st.stellar.annotation", details[i], details[i + 1]);
		}
		// Only an attribute added to the class is among the domain object's features, which the
		// databinding checks.
		eClass.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	private double isApplicable(EAttribute attribute) {
		final ImageControlSWTRendererService service = new ImageControlSWTRendererService();
		service.setEMFFormsDatabinding(new EMFFormsDatabindingImpl());
		service.setReportService(reports::add);
		final VControl control = new VControl();
		control.setDomainModelReference(new VDomainModelReference(attribute));
		// The context creates a new instance of the test's own eClass on each request, so an
		// attribute of any other class is not among its features.
		return service.isApplicable(control, () -> EcoreUtil.create(eClass));
	}

	@Test
	public void claimsOnlyAFeatureAnnotatedWithAnImage() {
		// A delta of 0 demands the priority 10 exactly.
		assertEquals(10, isApplicable(attribute(eClass, "picture", "Image", "icons/stellar.png")), 0);
		assertTrue(Double.isNaN(isApplicable(attribute(eClass, "plain"))));
		// An empty Image counts as no image.
		assertTrue(Double.isNaN(isApplicable(attribute(eClass, "empty", "Image", ""))));
		// Declining is silent: none of the cases above may report.
		assertTrue(reports.isEmpty());
	}

	@Test
	public void reportsAndDeclinesAReferenceTheDatabindingCannotResolve() {
		// eClass() makes a second class here, so the databinding cannot find the attribute on the
		// context's instance and fails.
		assertTrue(Double.isNaN(isApplicable(attribute(eClass(), "foreign", "Image", "icons/stellar.png"))));
		assertEquals(1, reports.size());
		assertTrue(reports.get(0) instanceof DatabindingFailedReport);
	}
}
