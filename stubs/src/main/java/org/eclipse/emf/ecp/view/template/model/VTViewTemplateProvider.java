// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.template.model;

public interface VTViewTemplateProvider {
}
