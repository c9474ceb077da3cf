// Part of the stand-in backend (see StubServer): the admin screens' endpoints: dashboard, day books, indents, meter readings, trial balance.
package stubserver;

class Admin {
    static void register(StubServer s) {
        Db db = s.db;
    }
}
