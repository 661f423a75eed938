// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.spi.model;

/** An element of a view model. */
public interface VElement {
}
