// Stand-in for Google DataTransport's Encoding (library piece no job reaches).
package transport

class PayloadEncoding(name: String)
