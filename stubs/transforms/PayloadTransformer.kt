// Stand-in for Google DataTransport's Transformer (library piece no job reaches).
package transforms

class PayloadTransformer(target: Any?, kind: Int)
