// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.spi.model;

/**
 * A plain class here, while in EMF Forms VControl is a model interface created through
 * VViewFactory.
 */
public class VControl implements VElement {
	private VDomainModelReference domainModelReference;

	public VDomainModelReference getDomainModelReference() {
		return domainModelReference;
	}

	public void setDomainModelReference(VDomainModelReference domainModelReference) {
		this.domainModelReference = domainModelReference;
	}
}
