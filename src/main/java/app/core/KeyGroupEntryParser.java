/*
 * Declares a ProtoParser for KeyGroup.Entry with no members of its own.
 */
package app.core;

final class KeyGroupEntryParser implements ProtoParser<KeyProtos.KeyGroup.Entry> {
}
