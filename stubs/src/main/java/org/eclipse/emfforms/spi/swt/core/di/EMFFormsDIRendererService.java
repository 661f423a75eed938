// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.swt.core.di;

import org.eclipse.emf.ecp.view.spi.context.ViewModelContext;
import org.eclipse.emf.ecp.view.spi.model.VElement;
import org.eclipse.emfforms.spi.swt.core.AbstractSWTRenderer;

/** Tells the host whether it renders an element, and with which renderer class. */
public interface EMFFormsDIRendererService<VELEMENT extends VElement> {
	/** The priority with which this service renders the element; NaN declines it. */
	double isApplicable(VElement vElement, ViewModelContext viewModelContext);

	/** The renderer class, built through its injected constructor. */
	Class<? extends AbstractSWTRenderer<VELEMENT>> getRendererClass();
}
