// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.spi.model;

public interface VElement {
}
