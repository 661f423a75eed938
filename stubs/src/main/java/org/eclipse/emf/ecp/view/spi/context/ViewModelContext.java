// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.spi.context;

import org.eclipse.emf.ecore.EObject;

/** The context a view is rendered in. */
public interface ViewModelContext {
	EObject getDomainModel();
}
