// Stand-in for EMF Forms, the host.
package org.eclipse.emf.ecp.view.template.model;

/** A host service that the renderer is given; nothing here calls it. */
public interface VTViewTemplateProvider {
}
