package unnamed;

import java.util.Set;

public final class ComponentRegistrar implements ComponentFactory {

    public static final ComponentRegistrar INSTANCE = new ComponentRegistrar();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        Set set = componentContainer.setOf(ComponentSet.SetMarker.class);
        return new ComponentSet(set);
    }

}
