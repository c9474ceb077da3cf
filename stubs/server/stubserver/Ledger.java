// Part of the stand-in backend (see StubServer): ledgers, outstanding balances, approvals and the points master.
package stubserver;

class Ledger {
    static void register(StubServer s) {
        Db db = s.db;
    }
}
