// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.core.services.databinding;

import org.eclipse.emfforms.spi.common.report.AbstractReport;

public class DatabindingFailedReport extends AbstractReport {
	public DatabindingFailedReport(DatabindingFailedException exception) {
		super(exception.getMessage());
	}
}
