// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.swt.core;

import org.eclipse.emf.ecp.view.spi.model.VElement;

/** A renderer that draws a view model element with SWT. */
public abstract class AbstractSWTRenderer<VELEMENT extends VElement> {
}
