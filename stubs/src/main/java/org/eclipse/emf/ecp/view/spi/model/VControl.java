// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.spi.model;

/** A view model element that shows one feature of the domain model. */
public class VControl implements VElement {
	private VDomainModelReference domainModelReference;

	public VDomainModelReference getDomainModelReference() {
		return domainModelReference;
	}

	public void setDomainModelReference(VDomainModelReference domainModelReference) {
		this.domainModelReference = domainModelReference;
	}
}
