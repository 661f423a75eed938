// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.common.report;

public interface ReportService {
	void report(AbstractReport report);
}
