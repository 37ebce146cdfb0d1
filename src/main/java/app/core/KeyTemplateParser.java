/*
 * Declares a ProtoParser for KeyTemplate with no members of its own.
 */
package app.core;

final class KeyTemplateParser implements ProtoParser<KeyTemplate> {
}
