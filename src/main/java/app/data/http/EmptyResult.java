/*
 * A result type with no fields, also handed out by AppComponent.getEmptyResult.
 */
package app.data.http;

public class EmptyResult
{

    public EmptyResult()
    {

    }

}
