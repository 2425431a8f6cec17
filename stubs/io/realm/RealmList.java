// Stand-in for io.realm (see Realm.java): a list of values kept in a Realm object.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
