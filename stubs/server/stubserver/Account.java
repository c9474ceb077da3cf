// Part of the stand-in backend (see StubServer): the customer's vehicles, points and monthly bill.
package stubserver;

class Account {
    static void register(StubServer s) {
        Db db = s.db;
    }
}
