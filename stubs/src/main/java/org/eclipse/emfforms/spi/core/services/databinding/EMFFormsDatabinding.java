// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.core.services.databinding;

import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;

/**
 * EMF Forms' interface also declares observable-value and list-property lookups, which this stub
 * leaves out.
 */
public interface EMFFormsDatabinding {
	@SuppressWarnings("rawtypes")
	IValueProperty getValueProperty(VDomainModelReference domainModelReference, EObject object)
		throws DatabindingFailedException;
}
