// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.spi.model;

import org.eclipse.emf.ecore.EStructuralFeature;

/** Names the feature of the domain model that a control is bound to. */
public class VDomainModelReference {
	private final EStructuralFeature domainModelEFeature;

	public VDomainModelReference(EStructuralFeature domainModelEFeature) {
		this.domainModelEFeature = domainModelEFeature;
	}

	public EStructuralFeature getDomainModelEFeature() {
		return domainModelEFeature;
	}
}
