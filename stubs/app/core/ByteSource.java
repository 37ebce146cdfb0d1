// Stand-in for the crash reporter's byte source that a BufferReader is made for (no members are called).
package app.core;

final class ByteSource {
}
