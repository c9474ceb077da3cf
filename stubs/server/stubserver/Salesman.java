// Part of the stand-in backend (see StubServer): the salesman screens' endpoints.
package stubserver;

class Salesman {
    static void register(StubServer s) {
        Db db = s.db;
    }
}
