/*
 * Declares a ProtoParser for KeyDefinition with no members of its own.
 */
package app.core;

final class KeyDefinitionParser implements ProtoParser<KeyDefinition> {
}
