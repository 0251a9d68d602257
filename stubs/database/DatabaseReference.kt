// Stand-in for Firebase Database's DatabaseReference as built internally from (repo, path) (library piece no job reaches).
package database

class DatabaseReference(repo: Any?, path: Any?)
