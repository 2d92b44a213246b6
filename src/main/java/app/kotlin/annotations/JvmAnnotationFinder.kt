/*
 * Reads the class-level annotations of a compiled Kotlin class and reports whether any of them has
 * the class id JvmRepeatableNames.JVM_REPEATABLE_ID. It also exposes a fixed, insertion-ordered
 * set of top-level class ids built from JvmAnnotationNames, plus one more single id.
 */
package app.kotlin.annotations

import app.kotlin.names.JvmAnnotationNames
import app.kotlin.names.JvmRepeatableNames
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement

object JvmAnnotationFinder {
  val repeatableAnnotations: Set<ClassId> = listOf(
      JvmAnnotationNames.TARGET,
      JvmAnnotationNames.RETENTION,
      JvmAnnotationNames.DOCUMENTED,
      JvmAnnotationNames.DEPRECATED,
      JvmAnnotationNames.MUST_BE_DOCUMENTED,
      JvmAnnotationNames.JVM_SYNTHETIC,
  ).mapTo(LinkedHashSet()) { ClassId.topLevel(it) }
  val repeatableAnnotation: ClassId =
      ClassId.topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)


  fun containsAnnotation(klass: KotlinJvmBinaryClass): Boolean {
    // Set by the visitor and read only after loadClassAnnotations returns.
    var containsAnnotation = false

    klass.loadClassAnnotations(object : KotlinJvmBinaryClass.AnnotationVisitor {
      override fun visitAnnotation(classId: ClassId, source: SourceElement): KotlinJvmBinaryClass.AnnotationArgumentVisitor? {
        if (classId == JvmRepeatableNames.JVM_REPEATABLE_ID) {
          containsAnnotation = true
        }

        // Returning null skips the annotation's arguments, since only its class id is compared.
        return null
      }

      override fun visitEnd() {
      }
    }, null)

    return containsAnnotation
  }
}
