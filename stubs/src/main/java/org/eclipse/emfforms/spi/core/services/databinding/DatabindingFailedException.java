// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.core.services.databinding;

public class DatabindingFailedException extends Exception {
	private static final long serialVersionUID = 1L;

	public DatabindingFailedException(String message) {
		super(message);
	}
}
