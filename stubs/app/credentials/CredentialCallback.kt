// Stand-in for an unidentified credential-result lambda of a library (library piece no job reaches).
package app.credentials

interface CredentialCallback {
    fun invoke(result: Any?)
}
