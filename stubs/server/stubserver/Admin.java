// Part of the stand-in backend (see StubServer): the admin screens' endpoints.
package stubserver;

class Admin {
    static void register(StubServer s) {
        Db db = s.db;
    }
}
