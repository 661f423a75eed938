// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.swt.core;

import org.eclipse.emf.ecp.view.spi.model.VElement;

public abstract class AbstractSWTRenderer<VELEMENT extends VElement> {
}
