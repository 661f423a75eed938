// Stand-in for EMF Forms, the host.
package org.eclipse.emfforms.spi.core.services.editsupport;

public interface EMFFormsEditSupport {
}
