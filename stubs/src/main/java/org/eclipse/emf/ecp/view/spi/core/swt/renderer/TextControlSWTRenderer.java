// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.spi.core.swt.renderer;

import org.eclipse.core.databinding.Binding;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VControl;
import org.eclipse.emf.ecp.view.template.model.VTViewTemplateProvider;
import org.eclipse.emfforms.spi.common.report.ReportService;
import org.eclipse.emfforms.spi.core.services.databinding.DatabindingFailedException;
import org.eclipse.emfforms.spi.core.services.databinding.EMFFormsDatabinding;
import org.eclipse.emfforms.spi.core.services.editsupport.EMFFormsEditSupport;
import org.eclipse.emfforms.spi.core.services.label.EMFFormsLabelProvider;
import org.eclipse.emfforms.spi.swt.core.AbstractSWTRenderer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/** Renders a control bound to a feature; subclasses draw the SWT control and bind it. */
public abstract class TextControlSWTRenderer extends AbstractSWTRenderer<VControl> {
	private final VControl vElement;
	private final ViewModelContext viewContext;
	private final EMFFormsDatabinding emfFormsDatabinding;

	/**
	 * This stub keeps only the control, context and databinding and drops the other four services,
	 * which the EMF Forms renderer keeps for its own use.
	 */
	public TextControlSWTRenderer(VControl vElement, ViewModelContext viewContext, ReportService reportService,
		EMFFormsDatabinding emfFormsDatabinding, EMFFormsLabelProvider emfFormsLabelProvider,
		VTViewTemplateProvider vtViewTemplateProvider, EMFFormsEditSupport emfFormsEditSupport) {
		this.vElement = vElement;
		this.viewContext = viewContext;
		this.emfFormsDatabinding = emfFormsDatabinding;
	}

	/** The bound feature, resolved through the databinding service. */
	protected EStructuralFeature getFeature() throws DatabindingFailedException {
		return (EStructuralFeature) emfFormsDatabinding
			.getValueProperty(vElement.getDomainModelReference(), viewContext.getDomainModel()).getValueType();
	}

	protected abstract int getDefaultAlignment();

	protected abstract Control createSWTControl(Composite parent);

	protected abstract int getTextWidgetStyle();

	protected abstract Binding[] createBindings(Control control) throws DatabindingFailedException;

	/** Draws the control into the parent, then binds it. */
	public Control render(Composite parent) throws DatabindingFailedException {
		final Control control = createSWTControl(parent);
		// The bindings are dropped; unlike EMF Forms, whose render takes a grid cell and the
		// parent, this render takes only the parent.
		createBindings(control);
		return control;
	}
}
