/*
 * Stand-in for the broadcast system's SDK (it drives broadcast terminals; not served by any registry here):
 * a program to broadcast.
 */
package comtom.com.realtimestream.bean;

public class ProgramData {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
