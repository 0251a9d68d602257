// Stand-in for an RxJava 2 internal operator holding its consumer (library piece no job reaches).
package consumers

class ConsumerHolder(@JvmField val consumer: Any?)
