// Part of the stand-in backend (see StubServer): the customer screens' endpoints.
package stubserver;

class Customer {
    static void register(StubServer s) {
        Db db = s.db;
    }
}
