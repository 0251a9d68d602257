// Stand-in for Google DataTransport's TransportFactory (library piece no job reaches).
package transport

interface TransportSource
