/*
 * Package-private BaseAdapter subclass that adds no members of its own.
 */
package unnamed;

class DefaultStubAdapter extends BaseAdapter {
}
