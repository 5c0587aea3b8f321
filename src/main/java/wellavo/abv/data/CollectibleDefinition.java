/*
 * Immutable value carrying one collectible's id, display name and description text.
 */
package wellavo.abv.data;

public record CollectibleDefinition(
        String id,
        String name,
        String description
) {}
