// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.common.report;

/** Collects the reports of the host's services and renderers. */
public interface ReportService {
	void report(AbstractReport report);
}
