/*
 * Singleton factory that builds a ComponentSet from the set the container returns for
 * ComponentSet.SetMarker.
 */
package unnamed;

public final class ComponentRegistrar implements ComponentFactory {

    public static final ComponentRegistrar INSTANCE = new ComponentRegistrar();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ComponentSet(componentContainer.setOf(ComponentSet.SetMarker.class));
    }

}
