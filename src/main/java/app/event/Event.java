/*
 * Immutable event that pairs a required payload with a priority. Equality and the hash cover both
 * fields, and toString always reports the code as null.
 */
package app.event;

public final class Event {
    public final Object payload;
    public final Priority priority;

    public final String toString() {
        return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
    }

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof Event)) {
            return false;
        }
        Event event = (Event) object;
        if (payload.equals(event.payload) && priority.equals(event.priority)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // 0xd5009d89 is 1000003 * 1000003, the hash seed after the always-null code
        return ((payload.hashCode() ^ 0xd5009d89) * 1000003) ^ priority.hashCode();
    }

    /**
     * Only the payload is checked. A null priority is accepted here but makes equals and hashCode
     * throw NullPointerException.
     */
    public Event(Object obj, Priority priority2) {
        if (obj != null) {
            this.payload = obj;
            this.priority = priority2;
            return;
        }
        throw new NullPointerException("Null payload");
    }
}
