/*
 * Offers ImageControlRenderer to EMF Forms for controls whose bound feature carries a non-empty
 * "Image" detail in its "com.st.stellar.annotation" annotation. isApplicable resolves the
 * control's domain model reference to a value property through the databinding service and returns
 * priority 10 for such features; every other case returns NaN. getRendererClass names the renderer
 * class to construct. Both setters must have run before isApplicable, which uses both services.
 */
package com.st.stellar.image.renderer.imagecontrol;

import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.ecore.EAnnotation;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedReport;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.swt.core.AbstractSWTRenderer;
import org.eclipse.emfforms.spi.swt.core.di.EMFFormsDIRendererService;

public class ImageControlSWTRendererService implements EMFFormsDIRendererService<VControl> {
	private EMFFormsDatabinding databindingService;
	private ReportService reportService;
	
	protected void setEMFFormsDatabinding(EMFFormsDatabinding databindingService) {
	   this.databindingService = databindingService;
	} 
	
	protected void setReportService(ReportService reportService) {
		this.reportService = reportService;
	}	
	
	/**
	 * NaN is the "not applicable" answer. Any other return means the renderer can be used, and 10
	 * is the only such value here.
	 */
	public double isApplicable(VElement vElement, ViewModelContext viewModelContext) {
		if (!VControl.class.isInstance(vElement))
			return Double.NaN;
		
		final VControl control = (VControl) vElement;
		if (control.getDomainModelReference() == null)
			return Double.NaN;
		
		final IValueProperty valueProperty;
		try {
			// A reference that cannot be resolved against the domain model is reported, and the
			// renderer then declines the control.
			valueProperty = databindingService.getValueProperty(control.getDomainModelReference(),
				viewModelContext.getDomainModel());
	  	} catch (DatabindingFailedException ex) {
	  		reportService.report(
	    		      new DatabindingFailedReport(ex));
	  		
			return Double.NaN;
		}

		// Class.cast throws ClassCastException if the value type is not an EStructuralFeature.
		EStructuralFeature eStructuralFeature = EStructuralFeature.class.cast(valueProperty.getValueType());
		EAnnotation annotation = eStructuralFeature.getEAnnotation("com.st.stellar.annotation");
		if (annotation!= null) {
			String image = annotation.getDetails().get("Image");
			// An empty "Image" value declines, so only a non-empty path selects the image
			// renderer. The "Description" and "Align" details do not affect the choice.
			if (image != null && !image.isEmpty())
				return 10;
	  	}
	  	
  		return Double.NaN;
	}

	@SuppressWarnings("unchecked")
	public Class<? extends AbstractSWTRenderer<VControl>> getRendererClass() {
		return ImageControlRenderer.class;
	}

}
