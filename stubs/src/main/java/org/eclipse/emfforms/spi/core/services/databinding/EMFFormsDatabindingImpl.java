// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.core.services.databinding;

import org.eclipse.core.databinding.property.value.IValueProperty;
import org.eclipse.emf.databinding.EMFProperties;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecp.view.spi.model.VDomainModelReference;

/** The host's databinding service: a reference's feature as an EMF value property. */
public class EMFFormsDatabindingImpl implements EMFFormsDatabinding {
	@SuppressWarnings("rawtypes")
	@Override
	public IValueProperty getValueProperty(VDomainModelReference domainModelReference, EObject object)
		throws DatabindingFailedException {
		// This stub reads the feature straight off the reference, while the EMF Forms service
		// hands the reference to registered domain model reference converters.
		final EStructuralFeature feature = domainModelReference.getDomainModelEFeature();
		if (feature == null) {
			throw new DatabindingFailedException("The reference names no feature.");
		}
		if (!object.eClass().getEAllStructuralFeatures().contains(feature)) {
			throw new DatabindingFailedException(object.eClass().getName() + " has no feature " + feature.getName());
		}
		return EMFProperties.value(feature);
	}
}
