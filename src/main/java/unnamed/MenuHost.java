package unnamed;

/**
 * Lets MenuProvider instances be added to and removed from a menu host.
 */
public interface MenuHost
{
    void addMenuProvider(final MenuProvider provider);
    
    void removeMenuProvider(final MenuProvider provider);
}
