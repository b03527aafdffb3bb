/*
 * Stand-in for the OpenInstall SDK, under the names that the code calls; there is no attribution
 * server here. Wake-up and install params are the query parameters of the launching intent's data
 * URI as a JSON object text; install params are those of the first launch, kept in
 * SharedPreferences.
 */
package m1;

/** The params, as JSON object text; empty when there are none. */
public class a_2 {
    private final String data;

    public a_2(String data) {
        this.data = data;
    }

    public String b() {
        return data;
    }
}
