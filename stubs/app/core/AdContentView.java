// Stand-in for the ads SDK's content view: it can be destroyed.
package app.core;

interface AdContentView {
    void destroy();
}
