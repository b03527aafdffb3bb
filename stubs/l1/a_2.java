/*
 * Stand-in for the OpenInstall SDK, under the names that the code calls; there is no attribution
 * server here. Wake-up and install params are the query parameters of the launching intent's data
 * URI as a JSON object text; install params are those of the first launch, kept in
 * SharedPreferences.
 */
package l1;

/** Receives the install params. */
public interface a_2 {
    void b(m1.a_2 appData);
}
