/*
 * Tests an entity; three shared constant instances are supplied as ready-made filters.
 */
package unnamed;

public interface Predicate2 {
    Predicate2 ALWAYS = new AnyEntityPredicate();
    
    Predicate2 NEVER = new EmptyTargetPredicate();
    
    Predicate2 DEFAULT = new DefaultEntityPredicate();
    
    boolean test(Entity2 entity);
}
