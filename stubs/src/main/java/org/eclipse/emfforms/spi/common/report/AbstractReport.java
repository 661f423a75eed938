// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.common.report;

public abstract class AbstractReport {
	private final String message;

	protected AbstractReport(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
