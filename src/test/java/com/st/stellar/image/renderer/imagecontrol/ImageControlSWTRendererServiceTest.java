package com.st.stellar.image.renderer.imagecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;
import org.eclipse.emfforms.spi.common.report.AbstractReport;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedReport;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabindingImpl;
import org.junit.Test;

public class ImageControlSWTRendererServiceTest {
	private final List<AbstractReport> reports = new ArrayList<>();
	private final EClass eClass = EcoreFactory.eINSTANCE.createEClass();
	{
		EcoreFactory.eINSTANCE.createEPackage().getEClassifiers().add(eClass);
	}

	private EAttribute attribute(String name, String image) {
		final EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(EcorePackage.Literals.ESTRING);
		if (image != null) {
			attribute.getEAnnotations().add(EcoreFactory.eINSTANCE.createEAnnotation());
			attribute.getEAnnotations().get(0).setSource("com.st.stellar.annotation");
			attribute.getEAnnotations().get(0).getDetails().put("Image", image);
		}
		eClass.getEStructuralFeatures().add(attribute);
		return attribute;
	}

	private double isApplicable(EAttribute attribute) {
		final ImageControlSWTRendererService service = new ImageControlSWTRendererService();
		service.setEMFFormsDatabinding(new EMFFormsDatabindingImpl());
		service.setReportService(reports::add);
		final VControl control = new VControl();
		control.setDomainModelReference(new VDomainModelReference(attribute));
		return service.isApplicable(control, () -> EcoreUtil.create(eClass));
	}

	@Test
	public void claimsOnlyAFeatureAnnotatedWithAnImage() {
		assertEquals(10, isApplicable(attribute("picture", "icons/stellar.png")), 0);
		assertTrue(Double.isNaN(isApplicable(attribute("plain", null))));
		assertTrue(Double.isNaN(isApplicable(attribute("empty", ""))));
		assertTrue(reports.isEmpty());
	}

	@Test
	public void reportsAndDeclinesAReferenceTheDatabindingCannotResolve() {
		final EAttribute foreign = attribute("foreign", "icons/stellar.png");
		eClass.getEStructuralFeatures().remove(foreign);
		EcoreFactory.eINSTANCE.createEClass().getEStructuralFeatures().add(foreign);
		assertTrue(Double.isNaN(isApplicable(foreign)));
		assertEquals(1, reports.size());
		assertTrue(reports.get(0) instanceof DatabindingFailedReport);
	}
}
