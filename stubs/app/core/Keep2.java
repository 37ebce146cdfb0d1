// Stand-in for the ads SDK's keep marker: an annotation with no members.
package app.core;

public @interface Keep2 {
}
